/*
 * Holds a product detail result: error, information and isShow strings, the main Datas record, the
 * spec variants as GoodsProducts, and the carousel images as GoodsDetailImages. Datas is a static
 * nested class, so it can be created without an outer GoodsDetail instance. Every value is a
 * String, counts and flags included, and both lists stay null until set.
 */
package com.sytaro.bean;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetail {
	/**
	 * A string rather than a code number or boolean, so checks on it are text comparisons.
	 */
	private String error;
	private String information;
	private String isShow;
	private Datas datas;
	/**
	 * Each GoodsProducts carries its own click flag, which ProductsAdapter reads to highlight a
	 * spec, so this list can be handed to that adapter as it is.
	 */
	private List<GoodsProducts> products;
	/**
	 * Null until set; code that loops over the images has to allow for that.
	 */
	private List<GoodsDetailImages> images;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public Datas getDatas() {
		return datas;
	}

	public void setDatas(Datas datas) {
		this.datas = datas;
	}

	public List<GoodsProducts> getProducts() {
		return products;
	}

	public void setProducts(List<GoodsProducts> products) {
		this.products = products;
	}

	public List<GoodsDetailImages> getImages() {
		return images;
	}

	public void setImages(List<GoodsDetailImages> images) {
		this.images = images;
	}

	/** 商品信息 */
	public static class Datas {
		/**
		 * Both id and goods_id are stored; nothing in the class ties one to the other.
		 */
		private String id;
		private String goods_id;
		private String name;
		private String image;
		/**
		 * Sold, store, is_ziying and isEdit are all strings, so numeric or yes/no checks on them
		 * need a parse or a text compare.
		 */
		private String sold;
		private String producing_area;
		private String coming;
		private String shop_id;
		private String shop_name;
		private String is_ziying;
		private String type;
		private String store;
		private String isEdit;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getSold() {
			return sold;
		}

		public void setSold(String sold) {
			this.sold = sold;
		}

		public String getProducing_area() {
			return producing_area;
		}

		public void setProducing_area(String producing_area) {
			this.producing_area = producing_area;
		}

		public String getComing() {
			return coming;
		}

		public void setComing(String coming) {
			this.coming = coming;
		}

		public String getShop_id() {
			return shop_id;
		}

		public void setShop_id(String shop_id) {
			this.shop_id = shop_id;
		}

		public String getShop_name() {
			return shop_name;
		}

		public void setShop_name(String shop_name) {
			this.shop_name = shop_name;
		}

		public String getIs_ziying() {
			return is_ziying;
		}

		public void setIs_ziying(String is_ziying) {
			this.is_ziying = is_ziying;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getStore() {
			return store;
		}

		public void setStore(String store) {
			this.store = store;
		}

		public String getIsEdit() {
			return isEdit;
		}

		public void setIsEdit(String isEdit) {
			this.isEdit = isEdit;
		}
	}
}
