package com.cyrarex.model;

import java.util.ArrayList;

/**
 * The power-user packages on sale and the number of trial days.
 */
public class ProductData {
	public ArrayList<Product> productList;
	public int trialDays;

	public static class Product {
		public String ProductId;
		public String Price;
		public String Time;
	}
}
