/*
 * On element end, reads sourcePath and targetPath and resolves each to a GraphNode by walking
 * colon-separated ids through nested GraphParsers. It then looks up the representative edge by
 * integer id in the parser's edgeData and asks the graph's GraphController to link that edge to
 * both nodes. The linked edge is kept for getResult.
 */
package app.graph.label;

import java.util.Map;

/**
 * Makes a representative edge, looked up by its numeric id, an inter-edge between two nodes found
 * by colon-separated id paths.
 */
public class EdgePathParser extends AttributeParser
{
  private  app.table.Graph2 graph;
  private  Map attributeMap;
  private  app.treemap.TreeEntry representativeEdge;
  private  GraphParser parser;
  
  
  public EdgePathParser(app.table.Graph2 graphToUse, 
                         Map attributeMapToUse, 
                         GraphParser useParser)
  {
    this.graph=graphToUse;
    this.attributeMap=attributeMapToUse;
    this.parser=useParser;
  }
  
  
  public void endElement()
  {
  	boolean debug = AttributeParser.debugFlag;
    try
    {
      String spaths = (String)this.attributes.get("sourcePath");
      String tpaths = (String)this.attributes.get("targetPath");
      // -1 is passed as the default, so an element without this attribute is looked up in edgeData
      // under key -1.
      int rep = getInt("representative", -1);
      
      if(spaths != null && tpaths != null) // get edge
      {
        app.graph.layout.GraphController router = app.graph.layout.GraphController.of(graph);
        if(router != null)
        {
          app.treemap.GraphNode source = resolveEdge(spaths,this.parser);
          app.treemap.GraphNode target = resolveEdge(tpaths,this.parser);
          app.treemap.TreeEntry repEdge = (app.treemap.TreeEntry)parser.edgeData.get(new Integer(rep));
          if(repEdge == null)
          {
            
            app.util.Log.log(this,2,"Did not find representative edge "+(rep));
            
            System.out.println("Did not find representative edge "+(rep));
            
            if (!debug)
               return; //skip the edge
          }
          
          router.linkEndpoints(repEdge,source,target);
          // Kept so getResult can return it; stays null if no edge was linked.
          this.representativeEdge = repEdge;
           if (debug) {
                System.out.println("Could not find source or target for "+(spaths+" and "+tpaths));
           } 
        }
      }
      else
      {
        System.out.println("Could not find source or target for "+(spaths+" and "+tpaths));
       } 
      
    }
    
    catch(NumberFormatException ex)
    {
      // Raised by getInt or by new Integer in resolveEdge when an id is not numeric; it is logged
      // and the element produces no link.
      app.util.Log.error(ex);
    }
    
  }
  
  /**
   * Resolves a path of the form "parserId:...:nodeId" through nested parsers.
   */
  protected app.treemap.GraphNode resolveEdge(String path,GraphParser parser)
  {		 
    // Each segment before a colon picks a nested parser from pendingEdges, and the last segment is
    // a node id in that parser's nodeData. Example: "3:7" takes the parser stored under 3, then
    // node 7 from it.
    int bpos = path.indexOf(':');
    if(bpos < 0) // final number
    {
      Integer num = new Integer(path);
      return (app.treemap.GraphNode)parser.nodeData.get(num);
    }
    else
    {
      String spos = path.substring(0,bpos);
      String rest = path.substring(bpos+1);
      Integer num = new Integer(spos);
      GraphParser recursiveParser = (GraphParser)parser.pendingEdges.get(num);
      if(recursiveParser != null)
      {
        return resolveEdge(rest,recursiveParser);
      }
      else
      {
        app.util.Log.log(this,2,"Did not find parser for node "+num+" in "+parser);
        // A broken link in the chain yields null rather than an exception.
        return null;
      }
    }
    
  }
  
  /**
   * get the edge routed by this.
   */
  public Object getResult()
  {    
    return this.representativeEdge;        
  }
}
