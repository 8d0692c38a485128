package com.obnero.transfer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.d;

import com.obnero.transfer.control.FileSelectListener;

public abstract class BaseFragment extends d {

	public FileSelectListener fileListener;
	public boolean loaded = true;


    /**
     * bindActivity runs before super. The object returned by o() must implement
     * FileSelectListener, or the cast throws ClassCastException.
     */
    @Override
    public final void a(Bundle savedInstanceState){
        bindActivity();
        super.a(savedInstanceState);
    }
	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		return createView(inflater,container);
	}

	public abstract View createView(LayoutInflater inflater, ViewGroup container);
    public abstract void  initData();
    public void initViews(){}
    public void initListeners(){}
    public void bindActivity(){
		fileListener = (FileSelectListener) o();
	}
    /**
     * These methods are final so that subclasses only override the hooks. The hooks run in the
     * order initData, initViews, initListeners, all before super.c.
     */
    @Override
    public final void c(Bundle savedInstanceState) {
        initData();
        initViews();
		initListeners();
		super.c(savedInstanceState);
	}
}
