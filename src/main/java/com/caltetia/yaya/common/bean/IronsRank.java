package com.caltetia.yaya.common.bean;

/**
 * The guild ranks under the names the guild callbacks use; they are StarRankInfo's ranks, which
 * the guild index screen reads.
 */
public class IronsRank {

    /** 公会主用户排名 */
    public static class RankUser extends StarRankInfo.ScoreRank {
    }

    /** 明星排名 */
    public static class RankStar extends StarRankInfo.CharmRank {
    }
}
