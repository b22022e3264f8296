/*
 * Wraps one node's port candidates (ScoringLayout) and counts how often each candidate has been
 * reserved. get looks the wrapper up in the graph's cache under KEY. When none is found it builds
 * one from the ScoringLayout provider and stores it in the cache if a cache exists. freePorts and
 * usedPorts split the candidates by comparing each candidate's count with its capacity, and
 * reserve and release move those counts up and down.
 */
package app.layout.segment;

import app.geom.CandidateFilter;
import app.geom.CandidateRef;
import app.geom.ScoringLayout;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.DoubleMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Easy access to node port information (see {@link ScoringLayout}) together with
 * the number of uses of each port candidate.
 */
class NodePortsInfo
{
  /**
   * Data provider key.
   */
  static final Object KEY = "y.layout.router.polyline.NodePortsInfo.NODE_PORTS_INFO_DPKEY";

  /**
   * Maps each reserved candidate to its count as an Integer; candidates never reserved have no
   * entry.
   */
  private final Map counts;
  private ScoringLayout ports;

  private NodePortsInfo(ScoringLayout ports)
  {
    this.ports = ports;
    this.counts = new HashMap();
  }

  public static NodePortsInfo get(final GraphNode node)
  {
    final DoubleMap cache = (DoubleMap) node.getGraph().entryFor(KEY);
    NodePortsInfo result;
    if (cache != null)
    {
      result = (NodePortsInfo) cache.get(node);
    }
    else
    {
      result = null;
    }
    // Without a cache a new wrapper with empty counts is built on each call, so reservations made
    // through one result do not show in the next.
    if (result == null)
    {
      final Handle portsDP = node.getGraph().entryFor(ScoringLayout.KEY);
      if (portsDP != null)
      {
        final ScoringLayout ps = (ScoringLayout) portsDP.get(node);
        if (ps != null)
        {
          result = new NodePortsInfo(ps);
          if (cache != null)
          {
            cache.setObject(node, result);
          }
        }
      }
    }
    // This is null when the node has no port candidates or the graph has no ScoringLayout
    // provider.
    return result;
  }

  public List freePorts()
  {
    final boolean flag = EdgeRouter.flag;
    final List out = new ArrayList();
    if (ports != null)
    {
      for (final Iterator j = ports.iterator(); j.hasNext();)
      {
        final CandidateRef port = (CandidateRef) j.next();
        final CandidateFilter point = port.candidate();
        final Integer pc = (Integer) counts.get(point);
        // A candidate is free when it has never been reserved or its count is below its capacity.
        // Example: capacity 2 with count 1 is free, and with count 2 it is used.
        if (pc == null || port.getCapacity() > pc.intValue())
        {
          out.add(point);
          if (flag)
          {
            break;
          }
        }
      }
    }
    return out;
  }

  public List usedPorts()
  {
    final boolean flag = EdgeRouter.flag;
    final List out = new ArrayList();
    if (ports != null)
    {
      for (final Iterator j = ports.iterator(); j.hasNext();)
      {
        final CandidateRef port = (CandidateRef) j.next();
        final CandidateFilter point = port.candidate();
        final Integer pc = (Integer) counts.get(point);
        // This is the exact complement of the freePorts test, so each candidate lands in one list
        // only.
        if (pc != null && port.getCapacity() <= pc.intValue())
        {
          out.add(point);
          if (flag)
          {
            break;
          }
        }
      }
    }
    return out;
  }

  public void release(CandidateFilter point)
  {
    // A candidate that was never reserved stays unrecorded. The count is not held at zero, so
    // extra releases make it negative.
    if (counts.containsKey(point))
    {
      final Integer pc = (Integer) counts.get(point);
      counts.put(point, new Integer(pc.intValue() - 1));
    }
  }

  public void reserve(CandidateFilter point)
  {
    // A later reservation adds 1; the first one stores 1 below.
    if (counts.containsKey(point))
    {
      final Integer pc = (Integer) counts.get(point);
      counts.put(point, new Integer(pc.intValue() + 1));
      if (!EdgeRouter.flag)
      {
        return;
      }
    }
    counts.put(point, new Integer(1));
  }
}
