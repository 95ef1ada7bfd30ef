/*
 * Channel state: none before init, init after init or logout, login after login.
 */
package com.weltania.android.bean;

public enum WeltaNiaState {
    none, init, login
}
