/*
 * Lists the server's book types in a grid and opens the tapped type's book list. initView sends
 * the type-list request; returnTypeListData swaps in the answer and refills the adapter with the
 * type names. mTypeList and the adapter hold the same order, which is what lets a grid position be
 * looked up as a type.
 */
package com.ralmerix.shuba.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.TypeListBean;
import com.ralmerix.shuba.presenter.TypeListPresenter;
import com.ralmerix.shuba.presenter.contract.TypeListContract;
import com.ralmerix.shuba.presenter.model.TypeListModel;
import com.ralmerix.shuba.ui.activity.SearchForClassfiyActivity;
import com.ralmerix.shuba.ui.base.BaseFragment;
import com.ralmerix.shuba.utils.MachineInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类：服务器的书籍类型排成网格，点一个类型打开它的书单
 */
public class ClassfiyFragment extends BaseFragment<TypeListPresenter, TypeListModel> implements TypeListContract.View {
    private GridView typeGrid;
    /**
     * Holds only the names shown; the ids stay in mTypeList.
     */
    private ArrayAdapter<String> typeAdapter;
    /**
     * Kept in the grid's order, so a tapped position gives its type.
     */
    private List<TypeListBean.TypeList> mTypeList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_classfiy;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(getString(R.string.classfiy));
        typeGrid = rootView.findViewById(R.id.type_grid);
        // Starts empty; each name goes into the type_name text view of adapter_classfiy_type.
        typeAdapter = new ArrayAdapter<>(getContext(), R.layout.adapter_classfiy_type, R.id.type_name, new ArrayList<String>());
        typeGrid.setAdapter(typeAdapter);
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 in the grid is mTypeList.get(2), since both were filled in one pass.
                TypeListBean.TypeList type = mTypeList.get(position);
                SearchForClassfiyActivity.startAction(getContext(), type.getTypeId(), type.getTypeName());
            }
        });
        // The request is sent each time the view is built.
        mPresenter.getTypeListRequest(MachineInfoUtil.getVersionCode(getContext()), getString(R.string.app_ebook_code));
    }

    @Override
    public void returnTypeListData(TypeListBean typeListBean) {
        // A null answer or list keeps the previous grid.
        if (typeListBean == null || typeListBean.getTypeList() == null) {
            return;
        }
        mTypeList = typeListBean.getTypeList();
        // Clear then add rebuilds the names in the new list's order; ArrayAdapter notifies the
        // grid on each change.
        typeAdapter.clear();
        for (TypeListBean.TypeList type : mTypeList) {
            typeAdapter.add(type.getTypeName());
        }
    }

    /**
     * Loading and errors aren't shown; a failed request leaves the grid empty or as before.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
