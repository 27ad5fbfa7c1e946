package com.raldato.common.base;

import android.support.v7.app.AppCompatActivity;

/**
 * The AppCompat base of the screens that lay themselves out (AbstractBaseActivity and the rest).
 */
public class BaseActivity extends AppCompatActivity {
}
