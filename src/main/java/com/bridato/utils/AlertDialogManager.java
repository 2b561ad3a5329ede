package com.bridato.utils;

/**
 * Kept by the splash screens; they construct it and call nothing on it.
 */
public class AlertDialogManager {
}
