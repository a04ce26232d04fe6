package com.galtanor.obfuscated;

/**
 * The values that only the iOS engine reads; Settings holds them, no getter reads them here.
 */
public interface IosSettings {
}
