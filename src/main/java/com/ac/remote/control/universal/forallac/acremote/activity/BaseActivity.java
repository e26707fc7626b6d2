/*
 * Empty AppCompatActivity subclass that SplashHomeActivity extends; it adds no behavior.
 */
package com.ac.remote.control.universal.forallac.acremote.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

}
