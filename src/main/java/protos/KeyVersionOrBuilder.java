/*
 * Exposes a single int version number for reading.
 */
package protos;

public interface KeyVersionOrBuilder {
    int getVersion();
}
