/*
 * Implemented by objects that expose the typed file they are bound to.
 */
package com.caldalia.util;

public interface FileBinding {

  public FileEx getFile();
  
}
