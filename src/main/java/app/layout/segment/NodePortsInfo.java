package app.layout.segment;

import app.layout.NodePorts;
import app.layout.PortCandidate;
import app.layout.PortCandidateEntry;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.NodeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Easy access to node port information (see {@link NodePorts}) together with
 * the number of uses of each port candidate.
 */
class NodePortsInfo
{
  /**
   * Data provider key.
   */
  static final Object KEY = "y.layout.router.polyline.NodePortsInfo.NODE_PORTS_INFO_DPKEY";

  private final Map counts;
  private NodePorts ports;

  private NodePortsInfo(NodePorts ports)
  {
    this.ports = ports;
    this.counts = new HashMap();
  }

  public static NodePortsInfo get(final GraphNode node)
  {
    // The cached object is created only once per node, and only when the node has ports.
    final NodeMap cache = (NodeMap) node.getGraph().entryFor(KEY);
    NodePortsInfo result;
    if (cache != null)
    {
      result = (NodePortsInfo) cache.get(node);
    }
    else
    {
      result = null;
    }
    if (result == null)
    {
      final Handle portsDP = node.getGraph().getDataProvider(NodePorts.DPKEY);
      if (portsDP != null)
      {
        final NodePorts ps = (NodePorts) portsDP.get(node);
        if (ps != null)
        {
          result = new NodePortsInfo(ps);
          if (cache != null)
          {
            cache.set(node, result);
          }
        }
      }
    }
    return result;
  }

  public List freePorts()
  {
    final boolean flag = EdgeRouter.flag;
    final List out = new ArrayList();
    if (ports != null)
    {
      for (final Iterator j = ports.entries(); j.hasNext();)
      {
        final PortCandidateEntry port = (PortCandidateEntry) j.next();
        final PortCandidate point = port.getCandidate();
        final Integer pc = (Integer) counts.get(point);
        // A candidate is free while its use count is below its capacity; never used counts as
        // free.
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
      for (final Iterator j = ports.entries(); j.hasNext();)
      {
        final PortCandidateEntry port = (PortCandidateEntry) j.next();
        final PortCandidate point = port.getCandidate();
        final Integer pc = (Integer) counts.get(point);
        // Used and free are complements over the port entries.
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

  public void release(PortCandidate point)
  {
    // Releasing an unreserved candidate is ignored, and counts can go below zero.
    if (counts.containsKey(point))
    {
      final Integer pc = (Integer) counts.get(point);
      counts.put(point, new Integer(pc.intValue() - 1));
    }
  }

  public void reserve(PortCandidate point)
  {
    // The first reservation starts the count at 1.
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
