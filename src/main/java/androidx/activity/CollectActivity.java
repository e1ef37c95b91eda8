/*
 * Lists the user's favourite videos and lets them be removed one at a time or in a batch.
 * apiCollect loads the list into collectVods and CollectAdapter, and the shared status string
 * drives both the right-hand title text and whether rows show checkboxes. A single removal goes
 * through a bottom sheet opened from a row's more icon, a batch removal through the right-hand
 * title once rows are checked. Both remove items locally first, then call apiCollectionDelete,
 * which posts the joined ids and on success marks each id as not collected in AppConfig.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.zahbzayxy.yysp.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.http.api.CollectDeleteAddApi;
import com.http.api.CollectListApi;
import com.http.apibean.VideoEntity;
import com.http.model.HttpData;

import core.manager.AppConfig;
import core.manager.AppLogger;
import core.manager.ImageLoader;
import core.lib.common.utils.JsonPrinter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 视频收藏列表
 */
public class CollectActivity extends ParentActivity {

    public RecyclerView rvCollect;
    public CollectAdapter adapter;
    /**
     * Mode string: 编辑 is browsing, 取消 is selecting with nothing checked, 删除 is selecting with at
     * least one item checked, and an empty string means the loaded list was empty.
     */
    public String status = "编辑";
    public TextView rightTitle;
    public TextView tvEmpty;

    public List<VideoEntity> collectVods = new ArrayList<>();

    /**
     * Without the isClick extra the default is true; passing false makes item taps show a toast
     * instead of opening DataActivity.
     */
    public static void invoke(Context context, boolean isClick) {
        Intent intent = new Intent(context, CollectActivity.class);
        intent.putExtra("isClick", isClick);
        context.startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initViews() {
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("我的收藏");
        tvEmpty = findViewById(R.id.tvEmpty);
        rightTitle = findViewById(R.id.right_title);
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list the mode stays as it is and only the text is rewritten below;
                // otherwise 编辑 and 取消 toggle selection mode, and 删除 removes every checked item and
                // returns to 编辑.
                if (collectVods.size() > 0) {//有数据的时候才能改变状态
                    if ("编辑".equals(status)) {
                        status = "取消";
                        adapter.notifyDataSetChanged();
                    } else if ("取消".equals(status)) {
                        status = "编辑";
                        adapter.notifyDataSetChanged();
                    } else if ("删除".equals(status)) {
                        List<VideoEntity> removeVodEntities = new ArrayList<>();
                        // Walking backwards keeps the unvisited indexes valid during removal: for
                        // [A checked, B, C checked], i=2 removes C and i=0 removes A, leaving [B].
                        for (int i = collectVods.size() - 1; i >= 0; i--) {
                            VideoEntity vod = collectVods.get(i);
                            if (vod.isChecked()) {
                                removeVodEntities.add(collectVods.remove(i));
                            }
                        }
                        if (removeVodEntities.size() > 0) {//需要删除的收藏
                            apiCollectionDelete(removeVodEntities);
                            // The request is sent and the list redrawn only when something was
                            // checked; the mode returns to 编辑 either way.
                            adapter.replaceData(collectVods);
                        }
                        status = "编辑";
                    }
                }
                rightTitle.setText(status);
            }
        });

        //添加recyclerview
        rvCollect = findViewById(R.id.rvCollect);
        adapter = new CollectAdapter();
        rvCollect.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(rvCollect);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // In 编辑 mode a tap opens the video; in any other mode it toggles the item's check
                // and recomputes the mode, so checking one item gives 删除 and unchecking it again
                // gives 取消.
                VideoEntity vod = (VideoEntity) adapter1.getData().get(position);
                if ("编辑".equals(status)) {//不是编辑状态进行视频详情跳转
                    if (getIntent().getBooleanExtra("isClick", true)) {
                        DataActivity.invoke(CollectActivity.this, vod.getVod_id());
                    } else {
                        ToastUtils.showShort("当前APP已停止使用，请下载新版APP观看本片");
                    }
                } else {//编辑状态下切换选中状态
                    vod.setChecked(!vod.isChecked());
                    boolean delete = false;
                    for (int i = 0; i < collectVods.size(); i++) {
                        if (collectVods.get(i).isChecked()) {
                            delete = true;
                            break;
                        }
                    }
                    if (delete) {
                        status = "删除";
                    } else {
                        status = "取消";
                    }
                    rightTitle.setText(status);
                    // Only this row rebinds, since checkbox visibility of the other rows does not
                    // change within selection mode.
                    adapter1.notifyItemChanged(position);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // Child clicks come from ivMore, registered in convert, and open the confirm sheet
                // for this one item.
                VideoEntity vod = (VideoEntity) adapter1.getData().get(position);
                showDeleteDialog(position, vod.getTitle());
            }
        });
    }


    /**
     * The position is captured when the sheet opens; confirming removes that row from the adapter
     * and collectVods, updates the empty label and sends the delete request, while cancel only
     * dismisses.
     */
    private void showDeleteDialog(int position, String title) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, com.google.android.material.R.style.Theme_Design_Light_BottomSheetDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_delete, null);
        mBottomSheetDialog.setContentView(inflate);
        mBottomSheetDialog.show();
        TextView tvDelete = inflate.findViewById(R.id.tvDelete);
        tvDelete.setText("取消收藏：" + title);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.remove(position);//移除收藏视频
                if (adapter.getData().size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                List<VideoEntity> removeVodEntities = new ArrayList<>();
                removeVodEntities.add(collectVods.remove(position));
                apiCollectionDelete(removeVodEntities);
                mBottomSheetDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_collection_list);
        initViews();
        // Runs after initViews because the response handler uses adapter, tvEmpty and rightTitle.
        apiCollect();
    }

    public void apiCollect() {
        // The loading dialog shown here is hidden in onHttpEnd, which runs whatever the outcome.
        showDialog();
        EasyHttp.post(this).api(new CollectListApi())
                .request(new HttpCallbackProxy<HttpData<List<VideoEntity>>>(this) {
                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        hideDialog();
                    }

                    @Override
                    public void onHttpSuccess(HttpData<List<VideoEntity>> result) {
                        AppLogger.log("==========>>>> apiCollect " + JsonPrinter.toJson(result.getResult()));
                        if (result.isRequestSuccess()) {
                            if (result.getResult().size() > 0) {
                                // Results are appended to collectVods rather than replacing it,
                                // and the adapter is then given that list.
                                collectVods.addAll(result.getResult());
                                adapter.replaceData(collectVods);
                                tvEmpty.setVisibility(View.GONE);
                                status = "编辑";//编辑状态
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                                // An empty status matches none of the modes the right title
                                // handles, and there is nothing to act on anyway because
                                // collectVods is empty.
                                status = "";
                            }
                            rightTitle.setText(status);
                        }
                    }
                });
    }

    public void apiCollectionDelete(List<VideoEntity> removeVodEntities) {
        showDialog();
        String ids = "";
        if (removeVodEntities.size() > 0) {
            // Ids are joined with commas and no trailing separator, so ids 12, 34 and 56 become
            // "12,34,56" and a single id 12 becomes "12".
            for (int i = 0; i < removeVodEntities.size(); i++) {
                if (i == 0) {
                    ids = ids + removeVodEntities.get(i).getVod_id();
                } else {
                    ids = ids + "," + removeVodEntities.get(i).getVod_id();
                }
            }
        } else {
            ids = String.valueOf(removeVodEntities.get(0).getVod_id());
        }

        AppLogger.log("===============>>> 删除的收藏 " + ids);

        EasyHttp.post(this).api(new CollectDeleteAddApi().setParams(ids))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        hideDialog();
                    }

                    @Override
                    public void onHttpSuccess(HttpData result) {
                        // The collected flag in AppConfig is cleared only after the server call
                        // succeeds, while the local list was already changed before the request.
                        if (removeVodEntities.size() > 0) {
                            for (int i = 0; i < removeVodEntities.size(); i++) {
                                AppConfig.instance.setCollected(removeVodEntities.get(i).getVod_id(), false);
                            }
                        } else {
                            AppConfig.instance.setCollected(removeVodEntities.get(0).getVod_id(), false);
                        }
                        AppLogger.log("==========>>>> apiCollectionDelete " + JsonPrinter.toJson(result.getResult()));
                    }
                });
    }

    /**
     * Binding reads the activity's status, so the checkbox is hidden in 编辑 mode and shown in every
     * other mode; this is why mode switches call notifyDataSetChanged.
     */
    public class CollectAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {
        public CollectAdapter() {
            super(R.layout.item_collect);
        }

        @Override
        public void convert(BaseViewHolder helper, VideoEntity item) {

            if ("编辑".equals(status)) {
                helper.setGone(R.id.cbCollect, false);
            } else {
                helper.setGone(R.id.cbCollect, true);
            }
            // The checkbox mirrors the item's own checked flag, so selections survive rebinding
            // and scrolling.
            helper.setChecked(R.id.cbCollect, item.isChecked());
            helper.setText(R.id.tvTitle, item.getTitle());
            ImageView imageView = helper.getView(R.id.ivPic);
            ImageLoader.instance.load(imageView, item.getPic());
            helper.setText(R.id.tvSet, AppConfig.instance.getSetText(item));
            // Registers ivMore so taps on it reach onItemChildClick.
            helper.addOnClickListener(R.id.ivMore);
        }
    }

}
