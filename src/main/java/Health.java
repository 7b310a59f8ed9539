public class Health extends Points
{
    public Health(String prefix)
    {
        super(prefix);
        add(20); //Bob starts with 20 health points
    }
    
    public void kill()
    {
        add(-getValue());
    }
}
