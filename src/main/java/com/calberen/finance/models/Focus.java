/*
 * A banner item with a link, an image address and a QR-code address that defaults to empty;
 * Focuses is the paged list of these items.
 */
package com.calberen.finance.models;

/**
 * 焦点
 */
public class Focus extends Entity {

	private static final long serialVersionUID = 7143691638113534583L;
	
	public String url;
    /**
     * 图片地址
     */
    public String images;

    /**
     * 客服二维码图片地址,公众号
     */
    public String qrcode_src="";

    

    public static class Focuses extends Paging<Focus> {

	private static final long serialVersionUID = -7925207001026059013L;

    }
}
