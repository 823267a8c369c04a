/*
 * Reads MessageInfo rows for one uid, newest CreateTime first. The three queries differ only in
 * the IsDelete filter: none, false or true. Each returns null when the query fails.
 */
package app.dao;

import com.caltetia.yaya.common.bean.MessageInfo;
import com.caltetia.yaya.logic.db.DbMessage;
import com.caltetia.yaya.logic.db.DbSession;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MessageDao extends DbMessage {
    public MessageDao(DaoConfig paramDaoConfig, DbSession dbSession) {
        super(paramDaoConfig, dbSession);
    }

    /**
     * 获得消息列表
     */
    public List<MessageInfo> getMessages(long uid) {
        List<MessageInfo> messages = null;
        try {
            QueryBuilder<MessageInfo> queryBuilder = queryBuilder();
            queryBuilder.where(DbMessage.Properties.Uid.eq(uid));
            queryBuilder.orderDesc(DbMessage.Properties.CreateTime);
            // Includes rows with either IsDelete value.
            messages = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * 获得未读消息列表
     */
    public List<MessageInfo> getUnreadMessages(long uid) {
        List<MessageInfo> messages = null;
        try {
            QueryBuilder<MessageInfo> queryBuilder = queryBuilder();
            queryBuilder.where(DbMessage.Properties.Uid.eq(uid),
                    DbMessage.Properties.IsDelete.eq(false));
            queryBuilder.orderDesc(DbMessage.Properties.CreateTime);
            messages = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * 获得已读列表
     */
    public List<MessageInfo> getReadMessages(long uid) {
        List<MessageInfo> messages = null;
        try {
            QueryBuilder<MessageInfo> queryBuilder = queryBuilder();
            queryBuilder.where(DbMessage.Properties.Uid.eq(uid),
                    DbMessage.Properties.IsDelete.eq(true));
            queryBuilder.orderDesc(DbMessage.Properties.CreateTime);
            messages = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }
}
