// Stand-in for Play In-App Review's ReviewInfo: a local review token.
package k4;

public class ReviewInfo {}
