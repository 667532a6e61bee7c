/*
 * Loads one rose packet by the id in the intent extras and fills the screen from the reply: the
 * sender's avatar and nickname, a summary line, and a plain text list with one row per grab
 * record. The request runs asynchronously from onCreate. Its callback first checks that the
 * activity still exists before touching any view, then passes the body to setDetail or shows the
 * server's error.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.RosePacketDetail;
import com.daltavia.model.RosePacketRecords;
import com.daltavia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A rose packet's detail: who sent it, what this member grabbed and who grabbed how many roses.
 */
public class RosePacketDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_rose_packet_detail);
        ScreenBars.naviBar(this, "玫瑰红包");
        StatUtil.viewPage(this, "page_rose_packet_detail");
        // The view is counted only when the caller passed a from_page extra, and the count is
        // tagged with that page.
        String fromPage = getIntent().getStringExtra("from_page");
        if (fromPage != null) {
            StatUtil.count(this, "view_rose_packet_detail", fromPage);
        }
        // A missing rose_packet_id extra falls back to id 0.
        MiApi.getInstance().getRosePacketDetail(getIntent().getIntExtra("rose_packet_id", 0)).enqueue(new Callback<RosePacketDetail>() {
            @Override
            public void onResponse(Call<RosePacketDetail> call, Response<RosePacketDetail> response) {
                if (!AppUtils.contextExist(RosePacketDetailActivity.this)) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    setDetail(response.body());
                } else {
                    MiApi.makeText(RosePacketDetailActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<RosePacketDetail> call, Throwable t) {
                if (AppUtils.contextExist(RosePacketDetailActivity.this)) {
                    MiApi.makeExceptionText(RosePacketDetailActivity.this, "请求失败", t);
                }
            }
        });
    }

    private void setDetail(RosePacketDetail detail) {
        // The header is filled only when a sender is present. In the summary below, the claimed
        // count is count minus surplus_count, so count 10 with 3 left shows 7/10. The
        // grabbed-roses prefix appears only when grab_rose is above zero.
        if (detail.getMember() != null) {
            ImageDownloader.getInstance().loadCirCle(this, (ImageView) findViewById(R.id.avatar), detail.getMember().avatar_url, R.drawable.mi_ic_launcher);
            ((TextView) findViewById(R.id.nickname)).setText(detail.getMember().nickname);
        }
        ((TextView) findViewById(R.id.descText)).setText((detail.getGrab_rose() > 0 ? "你抢到了" + detail.getGrab_rose() + "朵玫瑰，" : "")
                + "已领取" + (detail.getCount() - detail.getSurplus_count()) + "/" + detail.getCount() + "个，共" + detail.getRose() + "朵");
        // Each row holds the nickname (empty when the record has no member), the roses grabbed,
        // and a best-luck mark when is_luck is set. A null record list leaves the adapter with no
        // rows.
        List<String> rows = new ArrayList<>();
        if (detail.getRed_packet_records() != null) {
            for (RosePacketRecords record : detail.getRed_packet_records()) {
                rows.add((record.getMember() != null ? record.getMember().nickname : "") + "  " + record.getRose() + "朵"
                        + (record.is_luck() ? "  手气最佳" : ""));
            }
        }
        ((ListView) findViewById(R.id.listView)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
