package com.midalio.reverso.models.synonym;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Abstraction of the part of speech options.
 */
public class BSTSynonymPos {

	/**
	 * Stays null, not empty, when the JSON omits "desc", so callers must check before iterating.
	 */
	@SerializedName("desc")
	@Expose
	public List<String> desc = null;
	/**
	 * A primitive int, so an absent "mask" reads as 0.
	 */
	@SerializedName("mask")
	@Expose
	public int mask;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public BSTSynonymPos() {

	}

	/**
	 * 
	 * @return The desc
	 */
	public List<String> getDesc() {

		return desc;
	}

	/**
	 * 
	 * @return The mask
	 */
	public int getMask() {

		return mask;
	}

	/**
	 * 
	 * @param desc
	 *            The desc
	 */
	public void setDesc(List<String> desc) {

		this.desc = desc;
	}

	/**
	 * 
	 * @param mask
	 *            The mask
	 */
	public void setMask(int mask) {

		this.mask = mask;
	}

}
