/*
 * Shows one plain text row per entry with its praise and negative counts, loaded a page at a time.
 * The activity owns the row list and the adapter and hands both to an anonymous PagedList,
 * together with the recycler and loading view from the reused roses-bill layout. That subclass
 * supplies the page request for a given last id and says how to read that id from a row.
 * Swipe-to-refresh and the no-data text are attached before the first refresh.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.LiveCommentDetail;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityRosesBillBinding;

import retrofit2.Call;

/**
 * Daily and monthly praise and negative counts of the member's blind-date comments, paged by the
 * id of the last row shown.
 */
public class LiveCommentDetailActivity extends Activity {

    /**
     * Shared by the adapter and the PagedList: the adapter draws whatever the PagedList puts here.
     */
    private final ArrayList<LiveCommentDetail> list = new ArrayList<>();
    private final RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare TextView built in code, so there is no inflation and no view
            // lookup.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A row with praise 5 and negative 1 reads as its date followed by "好评 5  差评 1", with
            // two spaces between the parts.
            LiveCommentDetail detail = list.get(position);
            ((TextView) holder.itemView).setText(detail.getDate() + "  好评 " + detail.getPraise_count() + "  差评 " + detail.getNegative_count());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRosesBillBinding self = DataBindingUtil.setContentView(this, R.layout.activity_roses_bill);
        ScreenBars.naviBar(this, "好评率");
        PagedList<LiveCommentDetail> details = new PagedList<LiveCommentDetail>(this, list, true, self.recycler, adapter, self.load) {
            @Override
            Call<List<LiveCommentDetail>> request(int lastId) {
                return MiApi.getInstance().getLiveCommentDetails(lastId);
            }

            @Override
            int lastId(LiveCommentDetail item) {
                // The row's id is the cursor that comes back into request() for the next page.
                return item.getId();
            }
        };
        details.swipe(self.swip, self.txtNoData);
        StatUtil.viewPage(this, "page_live_comment_detail");
        // Runs last, so the first load already has the swipe and no-data views in place.
        details.refresh();
    }
}
