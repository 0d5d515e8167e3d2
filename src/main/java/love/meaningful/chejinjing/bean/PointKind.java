/*
 * Tags a route point as the start, a way point passed through, or the end.
 */
package love.meaningful.chejinjing.bean;

public enum PointKind {
    START, PASS, END
}
