/*
 * Runnable whose constructor and run method have empty bodies, so running it has no effect.
 */
package com.xy.common.xysdk.ui;

class EmptyRunnable
  implements Runnable
{
  EmptyRunnable(XYLoginCenter loginCenter) {}
  
  public void run() {}
}
