/*
 * Shows the reward rules and, below them, a paged list of dates with their day and night live
 * durations. The rules come from one request, whose rows become LiveDurationDetailView children of
 * instructionsLayout. The dates come through a PagedList that pages getLiveDurations into the
 * shared list drawn by the inline adapter. Both requests start from onCreate, rules first. A
 * failed rules request leaves that area as it was.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.LiveDurationsDetail;
import com.daltavia.model.VideoRewardInstructions;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.WalletsUtils;
import com.daltavia.view.LiveDurationDetailView;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityVideoLiveRewardDetailBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Blind-date duration rewards: the reward rules on top, then the day and night durations of each
 * date, paged by page number.
 */
public class VideoLiveRewardDetailActivity extends Activity {

    private ActivityVideoLiveRewardDetailBinding self;
    /**
     * Rows read by the adapter at bind time. The same list is handed to the PagedList in onCreate.
     */
    private final List<LiveDurationsDetail> list = new ArrayList<>();

    private final RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is built with a fixed child order that onBindViewHolder reads by index: 0
            // is the date text, 1 the day view and 2 the night view.
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.addView(new TextView(parent.getContext()));
            item.addView(new LiveDurationDetailView(parent.getContext()));
            item.addView(new LiveDurationDetailView(parent.getContext()));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinearLayout item = (LinearLayout) holder.itemView;
            LiveDurationsDetail detail = list.get(position);
            ((TextView) item.getChildAt(0)).setText(detail.date);
            setDuration((LiveDurationDetailView) item.getChildAt(1), "白天", detail.day_duration);
            setDuration((LiveDurationDetailView) item.getChildAt(2), "晚上", detail.night_duration);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    };

    /**
     * A missing period hides its view, which matters because rows are recycled: a row that showed
     * a day period before must not keep it. A period with reward set uses the REWARD theme,
     * otherwise LIVE_REMAIN. The texts are the name with duration_range, then live_seconds and
     * female_connected_seconds formatted as time strings.
     */
    private void setDuration(LiveDurationDetailView view, String name, LiveDurationsDetail.LiveDuration duration) {
        view.setVisibility(duration == null ? View.GONE : View.VISIBLE);
        if (duration != null) {
            view.setTextAndTheme(duration.reward ? LiveDurationDetailView.ViewType.REWARD : LiveDurationDetailView.ViewType.LIVE_REMAIN,
                    name + " " + duration.duration_range, "直播 " + WalletsUtils.toTimeStr(duration.live_seconds),
                    "连麦 " + WalletsUtils.toTimeStr(duration.female_connected_seconds));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_video_live_reward_detail);
        ScreenBars.naviBar(this, self.titleBar.miNaviTitle, self.titleBar.miNaviLeftImg, "相亲奖励明细");
        // request supplies the call for a given page number. PagedList does the rest of the paging
        // with the list, adapter, recycler and loading view given here.
        PagedList<LiveDurationsDetail> durations = new PagedList<LiveDurationsDetail>(this, list, false, self.recyclerView, adapter, self.loading) {
            @Override
            Call<List<LiveDurationsDetail>> request(int page) {
                return MiApi.getInstance().getLiveDurations(page);
            }
        };
        durations.quiet = true;
        // Hooks the swipe refresh layout and the empty-data text up to this list.
        durations.swipe(self.refreshLayout, self.emptyDataText);
        StatUtil.viewPage(this, "page_video_reward_detail");
        loadInstructions();
        // The first page is asked for only after the page stat and the rules request have been
        // sent.
        durations.refresh();
    }

    private void loadInstructions() {
        MiApi.getInstance().getRewardInstructions().enqueue(new Callback<List<VideoRewardInstructions>>() {
            @Override
            public void onResponse(Call<List<VideoRewardInstructions>> call, Response<List<VideoRewardInstructions>> response) {
                if (AppUtils.contextExist(VideoLiveRewardDetailActivity.this) && response.isSuccessful() && response.body() != null) {
                    // Old rule views are removed first so that a repeated reply does not stack
                    // duplicates.
                    self.instructionsLayout.removeAllViews();
                    for (VideoRewardInstructions instructions : response.body()) {
                        LiveDurationDetailView view = new LiveDurationDetailView(VideoLiveRewardDetailActivity.this);
                        view.setTextAndTheme(LiveDurationDetailView.ViewType.DURATION_RANGE, instructions.duration_range, instructions.desc, null);
                        self.instructionsLayout.addView(view);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<VideoRewardInstructions>> call, Throwable t) {
            }
        });
    }
}
