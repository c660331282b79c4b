/*
 * Clipboard history screen. It loads all stored clipboard records, sorts them newest first and
 * hands the list to ClipManagerAdapter. The adapter reports selection changes back as a boolean
 * array, which drives the select-all icon and whether delete is enabled. After a delete it reloads
 * from the database and resets the view. Tapping a clip shows its full text in a dialog.
 */
package com.spark.boost.clean.app.ui.clipboardmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;
import com.spark.boost.clean.data.db.model.security.ClipboardData;

import org.litepal.crud.DataSupport;

import java.util.Collections;
import java.util.List;

public class ClipManagerActivity extends BaseToolBarActivity implements ClipManagerAdapter.ClipListener {
    Toolbar toolbar;
    LinearLayout dataHeader;
    ImageView iv_selectAll;
    RecyclerView recyclerView;
    Button btn_delete;
    LinearLayout emptyContainer;
    TextView tv_clipboard_empty;
    private ClipManagerAdapter mAdapter;
    private List<ClipboardData> mClipDataList;
    private boolean isSelectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_manager);
        ButterKnife.bind(this);
        initActionBar(toolbar, getString(R.string.clipboard_manager));
        // Data must load before the adapter is built, because the adapter receives this list.
        loadData();
        mAdapter = new ClipManagerAdapter(this, mClipDataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        updateView();
    }

    private void loadData() {
        mClipDataList = DataSupport.findAll(ClipboardData.class);
        // Sorts descending by creation time because the comparator puts b before a, so a record
        // made at 200 sorts ahead of one made at 100.
        Collections.sort(mClipDataList, (a, b) -> Long.compare(b.getCreateTime(), a.getCreateTime()));
    }

    private void updateView() {
        boolean empty = mClipDataList.isEmpty();
        emptyContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        dataHeader.setVisibility(empty ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        btn_delete.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Passing an all-false array resets the header, so after each load select-all shows off
        // and delete is disabled.
        onItemSelectChanged(new boolean[mClipDataList.size()]);
    }

    public void onSelectAllClick(View view) {
        // Toggles from the state computed in the last selection callback.
        mAdapter.setSelectAll(!isSelectAll);
    }

    public void onDeleteClick(View view) {
        mAdapter.deleteSelectData();
        // Reloads after deleting so that the list matches the stored records before the adapter
        // gets it.
        loadData();
        mAdapter.setData(mClipDataList);
        updateView();
    }

    @Override
    public void onItemSelectChanged(boolean[] selectArr) {
        int count = 0;
        for (boolean selected : selectArr) {
            if (selected) count++;
        }
        // An empty list never counts as all selected, because count must be above zero. For
        // example, 3 of 3 selected gives true and 2 of 3 gives false.
        isSelectAll = count > 0 && count == selectArr.length;
        iv_selectAll.setImageResource(isSelectAll ? 2131689474 : 2131689475);
        btn_delete.setEnabled(count > 0);
    }

    @Override
    public void onContentClick(int position) {
        // The position is read against mClipDataList, the same list last handed to the adapter.
        new AlertDialog.Builder(this)
                .setMessage(mClipDataList.get(position).getData())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
