/*
 * Mutable bean of five separate String fields, each read and written through a plain getter and
 * setter with no validation or defaults, so a field reads as null until it is set.
 */
package com.garvezo.chs.ecnew;

public class TestUser {
	private String S_pinpai;
	private String S_chexi;
	private String S_pailiang;
	private String S_starttime;
	private String S_endtime;
	public String getS_pinpai() {
		return S_pinpai;
	}
	public void setS_pinpai(String s_pinpai) {
		S_pinpai = s_pinpai;
	}
	public String getS_chexi() {
		return S_chexi;
	}
	public void setS_chexi(String s_chexi) {
		S_chexi = s_chexi;
	}
	public String getS_pailiang() {
		return S_pailiang;
	}
	public void setS_pailiang(String s_pailiang) {
		S_pailiang = s_pailiang;
	}
	public String getS_starttime() {
		return S_starttime;
	}
	public void setS_starttime(String s_starttime) {
		S_starttime = s_starttime;
	}
	public String getS_endtime() {
		return S_endtime;
	}
	public void setS_endtime(String s_endtime) {
		S_endtime = s_endtime;
	}
	
}
