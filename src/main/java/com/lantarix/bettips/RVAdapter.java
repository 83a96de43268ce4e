/*
 * Binds a list of ItemData to row_match rows in a RecyclerView and reports row taps through an
 * optional MyClickListener. The adapter stores the caller's list reference, so the owner changes
 * that list and then calls notifyDataSetChanged, as MTSWareNetHelper does. Each holder remembers
 * the position it was last bound to, and onClick hands that position back.
 */
package com.lantarix.bettips;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the tabs' tips, one row each: sport image, match, league, time, tip and odds. A tap on a
 * row is passed to the click listener with that row's position.
 */
public class RVAdapter extends RecyclerView.Adapter<RVAdapter.MatchViewHolder> {
    Context context;
    /**
     * The same list object the owner fills; getItemCount and onBindViewHolder read it directly.
     */
    List<ItemData> matches;
    /**
     * May stay null, in which case taps do nothing.
     */
    private MyClickListener myClickListener;

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public RVAdapter(Context context, List<ItemData> matches) {
        this.context = context;
        this.matches = matches;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView sportPhoto;
        TextView matchName;
        TextView leagueName;
        TextView matchTime;
        TextView tips;
        TextView odds;
        /**
         * Written on every bind, so after a refresh it still points at the row's current index in
         * matches.
         */
        int position;

        MatchViewHolder(View itemView) {
            super(itemView);
            sportPhoto = (ImageView) itemView.findViewById(R.id.row_sport_photo);
            matchName = (TextView) itemView.findViewById(R.id.row_match_name);
            leagueName = (TextView) itemView.findViewById(R.id.row_league_name);
            matchTime = (TextView) itemView.findViewById(R.id.row_match_time);
            tips = (TextView) itemView.findViewById(R.id.row_tips);
            odds = (TextView) itemView.findViewById(R.id.row_odds);
            // The whole row is the click target, not a single child view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myClickListener != null) {
                myClickListener.onItemClick(position, v);
            }
        }
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match, parent, false);
        return new MatchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MatchViewHolder holder, int position) {
        ItemData item = matches.get(position);
        holder.position = position;
        // The drawable is looked up by the name in sport_photo; for example, "football" resolves
        // to a drawable named football.
        holder.sportPhoto.setImageResource(context.getResources()
                .getIdentifier(item.getSport_photo(), "drawable", context.getPackageName()));
        holder.matchName.setText(item.getMatch_name());
        holder.leagueName.setText(item.getLeague_name());
        holder.matchTime.setText(item.getMatch_time());
        // The tip code is shown as localized text where a string of that name exists, and as the
        // raw code otherwise.
        holder.tips.setText(MyUtil.GetLocaleTips(context, item.getTips()));
        holder.odds.setText(item.getOdds());
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }
}
