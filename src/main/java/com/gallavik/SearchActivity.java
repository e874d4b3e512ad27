/*
 * Shows search results for a keyword passed in the "keyword" extra: the title shows the keyword as
 * typed, then the keyword is URL-encoded and given to a SearchListFragment placed in
 * content_frame.
 */
package com.gallavik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import nxt.guajiayu.data.Constans;
import nxt.guajiayu.fragment.SearchListFragment;

public class SearchActivity extends BaseInitActivity {
	private Fragment mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_zaijiaoqu);
		super.initView(Constans.OTHERACTIVITY_ID);
		
		
		
		String keywords = getIntent().getStringExtra("keyword");
		Log.d("TAG", "key :: keywords :: "+keywords);

		TextView textView = (TextView) findViewById(R.id.Textview_title);
		// The title uses the raw keyword, before encoding.
		textView.setText("搜索—"+keywords);

		try {          
			//关键字编码
			keywords = URLEncoder.encode(keywords, "UTF-8");
			Log.d("TAG", "keywords :: "+keywords);

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		// The fragment receives the encoded form.
		mContent = SearchListFragment.newInstance(keywords);
		
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.content_frame, mContent).commit();
		
		Log.d("TAG", "mContent :: "+mContent);

	}

	public void onActionsButtonClick(View v) {
		finish();
	}
}
