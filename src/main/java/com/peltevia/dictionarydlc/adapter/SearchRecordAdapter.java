/*
 * Shows saved search records as rows of English, Chinese and Tibetan words, each row with a
 * checkbox for picking records. setShowDelete turns the checkboxes on or off for rows built
 * afterwards, and each record's isChoose value sets its box. Ticking a box is reported, with the
 * row position, to the listener given to setOnItemCheckListener. The caller owns the list and the
 * selection state: this adapter never writes isChoose back itself.
 */
package com.peltevia.dictionarydlc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.peltevia.dictionarydlc.bean.RecordWordBean;
import com.peltevia.dictionarydlc.dictionarydlc.R;
import com.peltevia.dictionarydlc.dictionarydlc.application.DictionaryApplication;

import java.util.List;

public class SearchRecordAdapter extends BaseAdapter {
	
	//列表中每个字的列表集合
	private List<RecordWordBean> rwbList;
	//上下文对象
	private Context context;
	//是否显示勾选框
	private boolean isShowDelete;
	
	public SearchRecordAdapter(Context context, List<RecordWordBean> rwbList) {
		this.context = context;
		this.rwbList = rwbList;
		isShowDelete = false;
	}

	@Override
	public int getCount() {
		
		return rwbList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return rwbList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.item_record_result, parent, false);
		TextView enTv = itemView.findViewById(R.id.irs_en_tv);
		TextView cnTv = itemView.findViewById(R.id.irs_cn_tv);
		TextView tibTv = itemView.findViewById(R.id.irs_tib_tv);
		CheckBox box = itemView.findViewById(R.id.irs_cb);
		
		enTv.setText(rwbList.get(position).getEnWords());
		// The application context must be a DictionaryApplication, which supplies the typeface for
		// each language.
		enTv.setTypeface(((DictionaryApplication)context.
				getApplicationContext()).getEnFontFace());
		cnTv.setText(rwbList.get(position).getCnWords());
		cnTv.setTypeface(((DictionaryApplication)context.
				getApplicationContext()).getCnFontFace());
		tibTv.setText(rwbList.get(position).getTibWords());
		tibTv.setTypeface(((DictionaryApplication)context.
				getApplicationContext()).getTibFontFace());
		
		//isShowDelete为true就显示checkbox
		if (isShowDelete) {
			// Only rows built after setShowDelete changes the flag pick it up, so the list must
			// redraw before boxes appear or vanish.
			box.setVisibility(View.VISIBLE);
		}
		else {
			box.setVisibility(View.GONE);
		}
		
		//根据item的isChoose来设置checkbox的状态
		if (rwbList.get(position).getIsChoose() == 0) {
			// An isChoose of 0 means unchecked and any other value checked, so 1 and 2 both tick
			// the box.
			box.setChecked(false);
		}
		else {
			box.setChecked(true);
		}
		
		//设置CheckBox状态改变监听器
		box.setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {

					// The box state is set before this listener is attached, so restoring isChoose
					// does not fire the callback and only a user's tick does, passing the captured
					// row position. setOnItemCheckListener must have been called before any box
					// can change.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						//调用checkbox状态改变回调函数
						
						onItemCheckListener.onItemClick(buttonView, position, isChecked);
					}
					
				});
		return itemView;
	}
	
	//checkbox状态改变回调
	private OnItemCheckListener onItemCheckListener;
	//checkbox状态改变回调接口
	public interface OnItemCheckListener {
		/**
		 * position is the row index in the current list, and isChecked is the box's new state.
		 */
		void onItemClick(CompoundButton buttonView, int position, boolean isChecked);
	}
	/**
	 * 设置checkbox状态改变回调函数
	 * @param onItemCheckListener checkbox状态改变回调函数
	 */
	public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
		this.onItemCheckListener = onItemCheckListener;
	}
	
	/**
	 * 设置删除勾选框是否显示
	 * @param isShowDelete 是否显示删除勾选框
	 */
	public void setShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
	}

	/**
	 * 设置rwblist
	 */
	public void setRwbList(List<RecordWordBean> rwbList) {
		// Replaces the backing list without redrawing; the list widget shows the new records only
		// after notifyDataSetChanged.
		this.rwbList = rwbList;
	}

	/**
	 * 获取是否显示删除勾选框
	 */
	public boolean isShowDelete() {
		
		return isShowDelete;
	}
}
