package com.obnero.transfer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obnero.transfer.control.FileSelectListener;

public abstract class BaseFragment extends Fragment {

	public FileSelectListener fileListener;
	public boolean loaded = true;


    /**
     * bindActivity runs before super. The object returned by getActivity() must implement
     * FileSelectListener, or the cast throws ClassCastException.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState){
        bindActivity();
        super.onCreate(savedInstanceState);
    }
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater,container);
	}

	public abstract View createView(LayoutInflater inflater, ViewGroup container);
    public abstract void  initData();
    public void initViews(){}
    public void initListeners(){}
    public void bindActivity(){
		fileListener = (FileSelectListener) getActivity();
	}
    /**
     * These methods are final so that subclasses only override the hooks. The hooks run in the
     * order initData, initViews, initListeners, all before super.onActivityCreated.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        initData();
        initViews();
		initListeners();
		super.onActivityCreated(savedInstanceState);
	}
}
