package unnamed;

public abstract class RenderHolder
{
    // hidden string: not decoded here
    public static String decodeText(String s)
    {
        return s;
    }
}
