package com.dh.wlzn.mellavik.view.area;

/**
 * One area row of the area picker, with the letter it is grouped under.
 */
public class SortModel {
	private int id;
	private String name;
	private String code;
	private int pid;
	private String sortLetters;

	public SortModel(int id, String name, String code, int pid) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.pid = pid;
	}

	/** A row shown under its own heading instead of a letter (the path picked so far). */
	public SortModel(int id, String name, String code, int pid, String sortLetters) {
		this(id, name, code, pid);
		this.sortLetters = sortLetters;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public int getPid() {
		return pid;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
