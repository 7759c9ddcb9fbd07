/*
 * Unchecked exception with a message, thrown when music extraction or looping fails.
 */
package com.mobile.bizo.videolibrary;

public class EditorTask$AudioException extends RuntimeException {
 private static final long serialVersionUID = 1L;

 public EditorTask$AudioException(String message) {
  super(message);
 }
}
