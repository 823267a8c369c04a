package callbacks;

/**
 * What the talent list hands to its presenter to be told of loaded talents; the talent screen's
 * RefreshHandler implements it.
 */
public interface TalentRefreshListener {
}
