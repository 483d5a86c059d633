// Stand-in for UMeng update (outside update service): the details of a new version (never given: no update).
package com.umeng.update;

public class UpdateResponse {
}
