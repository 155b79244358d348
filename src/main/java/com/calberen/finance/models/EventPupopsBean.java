package com.calberen.finance.models;

public class EventPupopsBean extends Entity {


	/**
	 * 固定加载的界面
	 */
	public FixedBean fixed;
	
	/**
	 * 展示的popu
	 */
	public PopBean pop;
	

	/**
	 * Same fields as PopBean. type defaults to 0 and the strings to empty, so an absent block
	 * reads as having no jump target.
	 */
	public static class  FixedBean  extends Entity  {

		public int type=0;
		/**
		 *  type=11  url
		 */
		public String url="";
		/**
		 *  type=1 app表跳转
		 */
		public String app ="";

		/**
		 *  返回type=1  app_value
		 */
		public String  app_value="";
		
		
		/**
		 *  图片的大小
		 */
		public String img="";
		
	}
	
	public  static class PopBean extends  Entity  {

		public int type=0;
		/**
		 *  type=11  url
		 */
		public String url="";
		/**
		 *  type=1 app表跳转
		 */
		public String app="";
		
		/**
		 * 跳转的标识
		 */
		public String app_value="";
		
		/**
		 *  图片的大小
		 */
		public String img="";
		
	}
	
}
