/*
 * Shows the records returned by InviteRecordApi in a vertical list. onCreate inflates the layout,
 * initView wires the views and adapter, and then apiRecord requests the records. A non-empty
 * response hides the empty view and fills the adapter, which binds one record per row.
 */
package androidx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.zahbzayxy.yysp.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.http.api.InviteRecordApi;
import com.http.model.HttpData;

import core.manager.ImageLoader;
import core.manager.AppLogger;
import core.lib.common.utils.JsonPrinter;

import java.util.List;

import okhttp3.Call;

public class PromotionRecordActivity extends ParentActivity {

    public TextView tvTitle, tvEmpty;
    public RecyclerView recyclerView;
    public RecordAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension_record);

        // initView must run before apiRecord, because the success callback writes to tvEmpty and
        // adapter.
        initView();
        apiRecord();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("推广记录");
        tvEmpty = findViewById(R.id.tvEmpty);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter = new RecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Sets the adapter on the list and ties it to that RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
    }

    public void apiRecord(){
        // The loading dialog is hidden in onHttpEnd, which follows both success and failure.
        showDialog();
        // The callback proxy is built with this activity; onHttpEnd and onHttpSuccess are
        // overridden here, and each override calls its own logic.
        EasyHttp.post(this).api(new InviteRecordApi()).request(new HttpCallbackProxy<HttpData<List<InviteRecordApi.Bean>>>(this) {
            @Override
            public void onHttpEnd(Call call) {
                super.onHttpEnd(call);
                hideDialog();
            }

            @Override
            public void onHttpSuccess(HttpData<List<InviteRecordApi.Bean>> result) {
                AppLogger.log("===========>>>> "+ JsonPrinter.toJson(result));
                // With an empty list nothing changes, so tvEmpty stays as the layout set it.
                // replaceData swaps in the whole list instead of appending.
                if (result.getResult().size() > 0){
                    tvEmpty.setVisibility(View.GONE);
                    adapter.replaceData(result.getResult());
                }
            }
        });
    }

    public class RecordAdapter extends BaseQuickAdapter<InviteRecordApi.Bean, BaseViewHolder> {

        public RecordAdapter() {
            super(R.layout.item_extension_record);
        }

        @Override
        public void convert(BaseViewHolder helper, InviteRecordApi.Bean item) {
            helper.setText(R.id.tvId, item.getNickname());
            helper.setText(R.id.tvTime, item.getCreate_time());

            ImageLoader.instance.load(helper.getView(R.id.ivHead), item.getPic());
        }
    }

}
