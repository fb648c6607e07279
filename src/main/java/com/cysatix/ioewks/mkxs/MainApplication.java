package com.cysatix.ioewks.mkxs;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单例模式实现存储公用资料
 * @ClassName MainApplication
 */
public class MainApplication extends Application {

	private static MainApplication instance;
	private List<HashMap<String,String>> lowCatalog = new ArrayList<HashMap<String,String>>();
	private List<HashMap<String,String>> highCatalog = new ArrayList<HashMap<String,String>>();
	
	private MainApplication(){
		
	}
	
	public static MainApplication getInstance() {
		if (instance == null) {
			instance = new MainApplication();
		}
		return instance;	
	}

	public List<HashMap<String,String>> getLowCatalog() {
		return lowCatalog;
	}

	public void setLowCatalog(List<HashMap<String,String>> lowCatalog) {
		this.lowCatalog = lowCatalog;
	}

	public List<HashMap<String,String>> getHighCatalog() {
		return highCatalog;
	}

	public void setHighCatalog(List<HashMap<String,String>> highCatalog) {
		this.highCatalog = highCatalog;
	}
	
	
	
}
