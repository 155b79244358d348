/*
 * Adds nothing to BasisActivity; WebActivity extends it to get that action bar setup.
 */
package com.calberen.finance.base;

public class BaseActivity extends BasisActivity {
}
