/**
 * One sample of a chart line: its point on the chart and its value
 *
 */
class DataSet
{
    /**
     * Pixel position of the sample on the chart; value is its raw reading.
     */
    int x;
    int y;
    long value;

    DataSet(int x, int y, long value)
    {
        this.x = x;
        this.y = y;
        this.value = value;
    }
}
