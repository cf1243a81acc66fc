/*
 * Binds a list of appendix entries to list rows, each row showing the entry's English, Chinese and
 * Tibetan names. The adapter reads straight from the list it was given, so the row count, items
 * and row text always follow that list's current contents.
 */
package com.peltevia.dictionarydlc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltevia.dictionarydlc.bean.DictionaryAppendixBean;
import com.peltevia.dictionarydlc.dictionarydlc.R;

import java.util.List;

public class AnnexAdapter extends BaseAdapter {
	
	//列表中每个字的列表集合
	private List<DictionaryAppendixBean> annexList;
	//上下文对象
	private Context context;
	//是否显示勾选框
	private boolean isShowDelete;
	
	public AnnexAdapter(Context context, List<DictionaryAppendixBean> annexList) {
		this.context = context;
		this.annexList = annexList;
		isShowDelete = false;
	}

	@Override
	public int getCount() {
		
		// The list passed to the constructor must be non-null, since the row count comes straight
		// from its size.
		return annexList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return annexList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so an id matches an entry only while the list order
		// stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call; passing false leaves it unattached so the list
		// widget can add it itself.
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.item_annex, parent, false);
		TextView enTv = itemView.findViewById(R.id.ia_en_tv);
		TextView cnTv = itemView.findViewById(R.id.ia_cn_tv);
		TextView tibTv = itemView.findViewById(R.id.ia_tib_tv);
		enTv.setText(annexList.get(position).getEnname());
		cnTv.setText(annexList.get(position).getCnname());
		tibTv.setText(annexList.get(position).getTibname());
		return itemView;
	}

}
