package Yb;

/**
 * Stand-in for the protobuf-lite parser of a message type.
 */
public interface P_2<M> {
    M a(i_2 input, p_2 extensionRegistry) throws y_2;
}
