/*
 * Maps edges and paths to their routing data in a delegate layout result. Edge info can be looked
 * up by path or by edge, and the path of an edge can be stored and read back. Public Edge
 * arguments are unwrapped as TreeEntry and Path arguments as Route.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.treemap.TreeEntry;
import app.layout.segment.Route;
import app.layout.segment.LayoutResult;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.EdgeInfo;
import com.intellij.openapi.graph.layout.router.polyline.Path;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchResult;

public class PathSearchResultImpl extends GraphBase implements PathSearchResult
{
  private final LayoutResult searchResultDelegate;

  public PathSearchResultImpl(final LayoutResult delegee)
  {
    super(delegee);
    this.searchResultDelegate = delegee;
  }


  public EdgeInfo getEdgeInfo(Path _path)
  {
    return (EdgeInfo) GraphBase.wrap(searchResultDelegate.getEdgeInfo((Route) GraphBase.unwrap(_path, Route.class)), EdgeInfo.class);
  }


  /**
   * Overload keyed by edge rather than path; each form forwards to the matching delegate overload.
   */
  public EdgeInfo getEdgeInfo(com.intellij.openapi.graph.base.Edge _edge)
  {
    return (EdgeInfo) GraphBase.wrap(searchResultDelegate.getEdgeInfo((TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)), EdgeInfo.class);
  }


  public void setPath(com.intellij.openapi.graph.base.Edge _edge, Path _path)
  {
    // The pairing of edge and path is stored by the delegate; getPath reads it back from there,
    // and nothing is cached in this wrapper.
    searchResultDelegate.setPath((TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class), (Route) GraphBase.unwrap(_path, Route.class));
  }


  public Path getPath(com.intellij.openapi.graph.base.Edge _edge)
  {
    return (Path) GraphBase.wrap(searchResultDelegate.getPath((TreeEntry) GraphBase.unwrap(_edge, TreeEntry.class)), Path.class);
  }
}
