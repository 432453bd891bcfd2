/*
 * Stand-in for the BeeFramework base activity, written from its callers: the screens that
 * extend it only use what Activity already gives.
 */
package com.insthub.BeeFramework.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
