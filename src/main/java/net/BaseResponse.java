package net;

/**
 * A server reply: its data, or an error.
 */
public class BaseResponse<T> {
    public T data;
    public String error;
}
