/*
 * Profile tab that shows either a sign-in prompt or the user's name and points, plus entry buttons
 * for the user's screens. onResume compares the stored uid with the one last shown. It reloads
 * user info through UserInfoModel only when the two differ or isRefresh is set, and the reply
 * fills the header in OnMessageResponse. onClick sends signed-out users to sign-in for protected
 * entries; otherwise it opens the screen paired with the button.
 */
package com.garvezo.chs.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.activity.A0_SigninActivity;
import com.garvezo.chs.activity.IntegralQueryActivity;
import com.garvezo.chs.activity.Recommend_goodsActivity;
import com.garvezo.chs.ecnew.AddressEditActivity;
import com.garvezo.chs.ecnew.DaiclActivity;
import com.garvezo.chs.ecnew.DaifkActivity;
import com.garvezo.chs.ecnew.FuWuWDActivity;
import com.garvezo.chs.ecnew.HistoryRecordActivity;
import com.garvezo.chs.ecnew.MyCarActivity;
import com.garvezo.chs.ecnew.My_CollectionActivity;
import com.garvezo.chs.ecnew.PeopleInstallActivity;
import com.garvezo.chs.ecnew.PersonalDetailsActivity;
import com.garvezo.chs.ecnew.WebsiteManageActivity;
import com.garvezo.chs.model.UserInfoModel;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.fragment.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的：未登录时提供登录；登录后显示用户名和积分，以及进入用户各项功能的入口
 */
public class E0_ProfileFragment extends BaseFragment implements View.OnClickListener {

	/** 置为 true 时，下次显示重新读取用户信息 */
	public static boolean isRefresh = false;

	/**
	 * Parallel to SCREENS: the button at index i opens the screen at the same index. Both arrays
	 * must keep the same order and the same length, twelve each.
	 */
	private static final int[] ENTRIES = { R.id.profile_personal, R.id.profile_cars, R.id.profile_await_pay,
			R.id.profile_in_progress, R.id.profile_history, R.id.profile_collection, R.id.profile_address,
			R.id.profile_integral_query, R.id.profile_shops, R.id.profile_recommend, R.id.profile_settings,
			R.id.profile_shop_signin };
	private static final Class<?>[] SCREENS = { PersonalDetailsActivity.class, MyCarActivity.class,
			DaifkActivity.class, DaiclActivity.class, HistoryRecordActivity.class, My_CollectionActivity.class,
			AddressEditActivity.class, IntegralQueryActivity.class, FuWuWDActivity.class,
			Recommend_goodsActivity.class, PeopleInstallActivity.class, WebsiteManageActivity.class };
	/** 这些入口需要先登录 */
	private static final int[] NEED_SIGNIN = { R.id.profile_personal, R.id.profile_await_pay,
			R.id.profile_in_progress, R.id.profile_history, R.id.profile_collection, R.id.profile_address,
			R.id.profile_integral_query };

	private View view;
	private TextView profile_name, profile_integral;
	private SharedPreferences shared;
	private UserInfoModel userInfoModel;
	/**
	 * The uid the header was last built for. It is null after the view is created, so the first
	 * resume always rebuilds the header.
	 */
	private String shownUid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.e0_profile, null);
		shared = getActivity().getSharedPreferences("userInfo", 0);
		profile_name = (TextView) view.findViewById(R.id.profile_name);
		profile_integral = (TextView) view.findViewById(R.id.profile_integral);
		view.findViewById(R.id.profile_signin).setOnClickListener(this);
		for (int id : ENTRIES) {
			view.findViewById(id).setOnClickListener(this);
		}
		userInfoModel = new UserInfoModel(getActivity());
		userInfoModel.addResponseListener(this);
		shownUid = null;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		String uid = shared.getString("uid", "");
		// Signing in, signing out or switching account changes the uid and forces a rebuild.
		// isRefresh forces one even for the same uid.
		if (isRefresh || !uid.equals(shownUid)) {
			isRefresh = false;
			shownUid = uid;
			// An empty uid means signed out: the sign-in prompt shows and no user info is
			// requested.
			boolean signedIn = !"".equals(uid);
			view.findViewById(R.id.profile_signin).setVisibility(signedIn ? View.GONE : View.VISIBLE);
			view.findViewById(R.id.profile_head).setVisibility(signedIn ? View.VISIBLE : View.GONE);
			if (signedIn) {
				userInfoModel.getUserInfo();
			}
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// A failed reply leaves the previous name and points in place.
		if (url.endsWith("/user/info") && userInfoModel.responseStatus.succeed == 1) {
			profile_name.setText(userInfoModel.user.name);
			profile_integral.setText("积分：" + userInfoModel.user.integral);
		}
	}

	public void onClick(View v) {
		// Sign-in state is read at click time, so a sign-in done on another screen counts
		// immediately.
		boolean signedIn = !"".equals(shared.getString("uid", ""));
		if (v.getId() == R.id.profile_signin) {
			startActivity(new Intent(getActivity(), A0_SigninActivity.class));
			return;
		}
		// This check runs before the screen lookup. For example, a signed-out tap on
		// profile_history opens sign-in, while profile_cars is not in this list and opens
		// MyCarActivity directly.
		for (int id : NEED_SIGNIN) {
			if (id == v.getId() && !signedIn) {
				startActivity(new Intent(getActivity(), A0_SigninActivity.class));
				return;
			}
		}
		// A view id that is not in ENTRIES opens nothing.
		for (int i = 0; i < ENTRIES.length; i++) {
			if (ENTRIES[i] == v.getId()) {
				startActivity(new Intent(getActivity(), SCREENS[i]));
			}
		}
	}
}
