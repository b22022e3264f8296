package app.cage;

// 两个 double 值的简单容器。
final class Point2
{
    /**
     * A plain mutable pair; both fields are 0.0 until assigned.
     */
    double px;
    double py;
}
