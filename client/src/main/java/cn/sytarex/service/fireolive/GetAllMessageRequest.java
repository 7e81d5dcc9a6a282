/*
 * A request with the fixed getAll action for the given path.
 */
package cn.sytarex.service.fireolive;

public class GetAllMessageRequest extends OliveRequest {
	public static final String ACTION_GET_ALL = "getAll";
	public GetAllMessageRequest(String path) {
		super(ACTION_GET_ALL, path);
	}

}
