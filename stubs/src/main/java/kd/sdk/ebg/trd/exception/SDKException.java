// Stand-in for the CUS SDK's error.
package kd.sdk.ebg.trd.exception;

public class SDKException extends Exception {
}
