/*
 * Shows a list of FamousInfo entries with portrait, name, sex icon, age, city, introduction and a
 * vote icon. setData stores the list and the vote count, then recomputes canVote; updateCanVote
 * can also be called later with the network state. onBindViewHolder combines each entry's
 * voteState with canVote to pick the vote icon and decide whether it is enabled or clickable. Vote
 * and row clicks go through VoteHeaderClickListener and VoteDetailClickListener to the
 * VoteListener.
 */
package app.video.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.FamousInfo;
import com.caltetia.yaya.common.bean.parser.FamousListParser;

import app.image.AppUtils;
import app.image.ImageDisplay;
import com.framework.common.utils.StringUtils;

import java.util.List;

public class VoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FamousInfo> users;
    VoteListener listener;
    /**
     * Count from the parser's vote field; read only when updateCanVote receives true.
     */
    private int voteCount;
    /**
     * When true, every entry whose voteState is 0 has its vote icon disabled and swapped to
     * icon_video_vote_no_p.
     */
    private boolean canVote;

    public VoteAdapter(Context context, VoteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 更新投票状态标记.
     *
     * @param internetAvailable true 时根据票数判断, 否则根据选手的投票状态判断
     */
    public void updateCanVote(boolean internetAvailable) {
        if (internetAvailable) {
            // With a network, the result depends only on the count: e.g. 3 gives true and 0 gives
            // false.
            canVote = voteCount > 0 ? true : false;
        } else {
            // 置为false
            canVote = false;
            // Offline, an empty or null list leaves canVote false; otherwise it becomes true as
            // soon as one entry has a non-zero voteState.
            if (users == null || users.size() == 0) {
                return;
            }
            // 存在投票状态不为0的选手时置为true
            for (FamousInfo user : users) {
                if (user.voteState != 0) {
                    canVote = true;
                    break;
                }
            }
        }
    }

    public void setData(FamousListParser voter) {
        this.users = voter.famousList;
        this.voteCount = voter.vote;
        // setData always takes the network branch; a later call with false recomputes the flag
        // from the entries.
        updateCanVote(true);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoteViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_video_famous_vote_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FamousInfo user = users.get(position);
        VoteViewHolder videoHolder = (VoteViewHolder) holder;
        ImageDisplay.displayImageDefault(context, videoHolder.headerImage, user.famousPortrait);
        videoHolder.nameText.setText(StringUtils.toString(user.famousName));
        // A famousSex of 2 selects the boy icon and any other value the girl icon.
        videoHolder.sexImage.setImageResource((2 == user.famousSex) ? R.drawable.icon_sex_boy : R.drawable.icon_sex_girl);
        videoHolder.ageText.setText(String.format(context.getString(R.string.age_value_format), user.famousAge));
        // Re-enabled on every bind because a recycled holder may have been disabled for an earlier
        // entry.
        videoHolder.voteImage.setEnabled(true);
        videoHolder.voteImage.setImageResource(AppUtils.getVoteIcon(user.voteState));
        // State 3 gets no click listener, so any listener from a previous player is cleared.
        if (3 != user.voteState) {
            // Entries in any state but 3 get a listener that reports a vote click for this entry.
            videoHolder.voteImage.setOnClickListener(new VoteHeaderClickListener(this, user));
        } else {
            videoHolder.voteImage.setOnClickListener(null);
        }

        // Overrides the state icon set above: e.g. canVote true with voteState 0 gives a disabled
        // icon_video_vote_no_p, while voteState 1 keeps its state icon.
        if (canVote && user.voteState == 0) {
            videoHolder.voteImage.setEnabled(false);
            videoHolder.voteImage.setImageResource(R.drawable.icon_video_vote_no_p);
        }

        videoHolder.locationText.setText(StringUtils.toString(user.famousCityName));
        videoHolder.introText.setText(StringUtils.toString(user.famousIntroduction));
        // The whole row reports a user click, separate from the vote icon's listener.
        videoHolder.itemView.setOnClickListener(new VoteDetailClickListener(this, user));
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public interface VoteListener {
        void onVoteClick(FamousInfo famousInfo);

        void onUserClick(FamousInfo famousInfo);
    }

    public class VoteViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView headerImage;
        public ImageView sexImage;
        public TextView nameText;
        public ImageView voteImage;
        public TextView ageText;
        public TextView locationText;
        public TextView introText;

        public VoteViewHolder(View view) {
            super(view);
            itemView = view;
            headerImage = (ImageView) view.findViewById(R.id.header_img);
            sexImage = (ImageView) view.findViewById(R.id.sex_img);
            voteImage = (ImageView) view.findViewById(R.id.vote_img);
            nameText = (TextView) view.findViewById(R.id.name_txt);
            ageText = (TextView) view.findViewById(R.id.age_txt);
            locationText = (TextView) view.findViewById(R.id.location_txt);
            introText = (TextView) view.findViewById(R.id.intro_txt);
        }
    }
}
