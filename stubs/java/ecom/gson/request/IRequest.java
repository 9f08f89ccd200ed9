package ecom.gson.request;

/**
 * Stand-in for the maker's request type, which can't be had: what RestSender sends.
 */
public interface IRequest {
}
