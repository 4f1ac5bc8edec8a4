/*
 * Shows one level of a region tree as a list of sibling nodes and builds a slash-separated path of
 * choices in SharedDataStore under "region". Choosing a node with children appends its value to
 * the path and opens a new page of this kind for those children; choosing a leaf appends it and
 * sends goback_n with the leaf's level. onHide drops the last path segment when the path is one
 * segment short of this page's level, so backing out undoes the parent's step.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.subactivity.SharedDataStore;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.RegionNamePageModel;
import com.weldavo.itaoshu.util.Node;

import java.util.ArrayList;

public class RegionNameListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private ListView regionList=null;
	private TextView titleView=null;
	private Button backButton=null;
	
	private RegionNamePageModel regionModel=null;
	
	/**
	 * Holds the sibling chain from region.nextSibling in order, so a list position is an index into it.
	 */
	ArrayList<Node> regionStack=new ArrayList<Node>();
	
	
	@Override
	public final void onDataLoaded(BasePageModel basemodel,int id) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置新的样式界面
		this.setContentView(R.layout.list_view_selector);
		
		regionList=(ListView) findViewById(R.id.list_view_selector);
		titleView=(TextView) findViewById(R.id.title_text);
		
		regionModel=(RegionNamePageModel)this.getData();
		
		Node region=regionModel.getRegion();
		// A missing region gives level 0 and the ERROR title; levels 1 to 4 pick the province,
		// city, district or location prompt.
		int level=region!=null?region.getLevel():0;
		if(region!=null){
			
			switch(level){
			case 1:
				this.titleView.setText("请选择省份");
				break;
			case 2:
				this.titleView.setText("请选择城市");
				break;
			case 3:
				this.titleView.setText("请选择地区");
				break;
			case 4:
				this.titleView.setText("请选择位置");
				break;
			default:
				this.titleView.setText("ERROR");
			}
		}else{
			this.titleView.setText("ERROR");
		}
		
		//保存同级节点
		while(region!=null){
			// The chain is copied so that list position n is the nth sibling, which onItemClick
			// reads back by index.
			this.regionStack.add(region);
			region=region.nextSibling;
		}
		
		
		//绑定适配器
		this.regionList.setAdapter(new RegionNameListAdapter(this));
		this.regionList.setOnItemClickListener(this);
		
		
		this.backButton=(Button) findViewById(R.id.back_button);
		this.backButton.setOnClickListener(new RegionNameBackListener(this));
		
		findViewById(R.id.title_right_divider).setVisibility(View.GONE);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Node node=this.regionStack.get(position);
		
		SharedDataStore dataStore = SharedDataStore.getInstance();
		// A null path means nothing has been chosen yet, so the value is stored alone; otherwise
		// it is appended after a slash, as in "A" becoming "A/B".
		String regionPath = (String) dataStore.get("region");
		
		if(node.firstChild!=null){
			//转到子级面
			if(regionPath != null){					
				dataStore.remove("region");
				dataStore.put("region", regionPath + "/" +node.getValue());
			}else{					
				dataStore.put("region", node.getValue());
			}
			
			RegionNamePageModel brnm=new RegionNamePageModel();
			brnm.setRegion(node.firstChild);
			
			// The new page starts from the chosen node's first child and walks its siblings the
			// same way.
			handleCommand("go_model_page", brnm, 0, null);
		} else{
			//选中了一个联系地址是要回到上一个layer的基本信息的那个界面的
			if(regionPath != null){					
				dataStore.remove("region");
				dataStore.put("region", regionPath + "/" +node.getValue());
			}else{					
				dataStore.put("region", node.getValue());
			}
			// The leaf's level is handed to goback_n so the region pages opened for this choice
			// are left together.
			handleCommand("goback_n", Integer.valueOf(node.getLevel()),
					0, null);
		}
	}
	
	@Override
	public final void onHide(){
		
		// onHide reads getRegion().getLevel() with no null check, unlike onCreate.
		int level = regionModel.getRegion().getLevel();
		if(level > 0) {
			
			SharedDataStore dataStore = SharedDataStore.getInstance();
			
			Object region = dataStore.get("region");
			if(region != null) {
				String[] arrayRegion = ((String)region).split("/");
				// A level-3 page hidden with path "A/B" has 2 = 3 − 1 segments, so the loop keeps
				// "A/" and the trimmed result is "A"; at level 2 with path "A" the loop adds
				// nothing, so the key is removed.
				if(arrayRegion.length == level - 1) {
					String newRegion = "";
					for(int i = 0; i < arrayRegion.length - 1; i++) {
						newRegion += arrayRegion[i] + "/";
					}
					if(newRegion.length() > 0) {
						newRegion = newRegion.substring(0, newRegion.length() - 1);
						dataStore.remove("region");
						dataStore.put("region", newRegion);
					} else {
						dataStore.remove("region");
					}
				}
			}
		}
		
	}
	
}
