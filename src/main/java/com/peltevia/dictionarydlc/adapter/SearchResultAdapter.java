/*
 * Shows dictionary search results as rows of three words whose order and fonts depend on the
 * language searched in. Each row first gets the English, Chinese and Tibetan words in the views
 * named for them. The firstLetter code, fixed at construction, then reorders them, so a code of 0,
 * 1 or 2 decides which language leads.
 */
package com.peltevia.dictionarydlc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltevia.dictionarydlc.bean.DictionaryWordBean;
import com.peltevia.dictionarydlc.dictionarydlc.R;
import com.peltevia.dictionarydlc.dictionarydlc.application.DictionaryApplication;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	//列表中每个字的列表集合
	private List<DictionaryWordBean> dwbList;
	//上下文对象
	private Context context;
	//搜索的语言
	private int firstLetter;
	
	public SearchResultAdapter(Context context, 
			List<DictionaryWordBean> dwbList,
			int firstLetter) {
		this.context = context;
		this.dwbList = dwbList;
		// Set only here, so showing results for another search language needs a new adapter.
		this.firstLetter = firstLetter;
	}

	@Override
	public int getCount() {
		
		return dwbList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return dwbList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.item_search_result, parent, false);
		TextView enTv = itemView.findViewById(R.id.isr_en_tv);
		TextView cnTv = itemView.findViewById(R.id.isr_cn_tv);
		TextView tibTv = itemView.findViewById(R.id.isr_tib_tv);
		
		// Default text for each view, which the switch below overwrites for codes 0 to 2.
		enTv.setText(dwbList.get(position).getEnWords());
		cnTv.setText(dwbList.get(position).getCnWords());
		tibTv.setText(dwbList.get(position).getTibWords());
		
		//判断搜索的语言，设置文本以及字体
		switch (firstLetter) {
			// With 0 the row reads Chinese, Tibetan, English: enTv gets the Chinese word, cnTv the
			// Tibetan and tibTv the English, each in its own language's font.
			case 0:
				enTv.setText(dwbList.get(position).getCnWords());
				enTv.setTypeface(((DictionaryApplication)context.
						getApplicationContext()).getCnFontFace());
				cnTv.setText(dwbList.get(position).getTibWords());
				cnTv.setTypeface(((DictionaryApplication)context.
						getApplicationContext()).getTibFontFace());
				tibTv.setText(dwbList.get(position).getEnWords());
				tibTv.setTypeface(((DictionaryApplication)context.
						getApplicationContext()).getEnFontFace());
				break;
	
			// With 1 English leads, then Tibetan, then Chinese.
			case 1:
				enTv.setText(dwbList.get(position).getEnWords());
				enTv.setTypeface(((DictionaryApplication)context.
						getApplicationContext()).getEnFontFace());
				cnTv.setText(dwbList.get(position).getTibWords());
				cnTv.setTypeface(((DictionaryApplication)context.
						getApplicationContext()).getTibFontFace());
				tibTv.setText(dwbList.get(position).getCnWords());
				tibTv.setTypeface(((DictionaryApplication)context.
						getApplicationContext()).getCnFontFace());
				break;
				
			// With 2 Tibetan leads, then Chinese, then English.
			case 2:
				enTv.setText(dwbList.get(position).getTibWords());
				enTv.setTypeface(((DictionaryApplication)context.
						getApplicationContext()).getTibFontFace());
				cnTv.setText(dwbList.get(position).getCnWords());
				cnTv.setTypeface(((DictionaryApplication)context.
						getApplicationContext()).getCnFontFace());
				tibTv.setText(dwbList.get(position).getEnWords());
				tibTv.setTypeface(((DictionaryApplication)context.
						getApplicationContext()).getEnFontFace());
				break;
			// Any other value keeps the default order set above and applies no typefaces.
			default:
				break;
		}
		
		return itemView;
	}

}
